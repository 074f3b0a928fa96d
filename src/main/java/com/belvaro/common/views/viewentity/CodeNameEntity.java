package com.belvaro.common.views.viewentity;

import android.content.Context;

import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 代码-名称选项。资源数组每项格式为“代码|名称”。
 */
public class CodeNameEntity implements CustomItemChoosenEntity {

    public String code;
    public String name;

    public CodeNameEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * 读取字符串数组资源，格式不是“代码|名称”的项跳过。
     */
    public static List<CodeNameEntity> getCodeName(Context context, int arrayRes) {
        String[] items = context.getResources().getStringArray(arrayRes);
        List<CodeNameEntity> result = new ArrayList<>();
        for (String item : items) {
            if (item == null) {
                continue;
            }
            String[] detail = item.split("\\|");
            if (detail.length != 2) {
                continue;
            }
            result.add(new CodeNameEntity(detail[0], detail[1]));
        }
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getText() {
        return name;
    }
}
