package com.belvaro.common.entity;

import com.belvaro.driver.entity.UploadRefundReasonEntity;

/**
 * 上传的单据照片（最多 4 张），与退款凭证照片的存放方式相同：下标 0 到 3 对应 photo1 到 photo4。
 */
public class UploadFileRefund extends UploadRefundReasonEntity {
}
