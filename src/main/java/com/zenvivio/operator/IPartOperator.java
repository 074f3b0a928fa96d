package com.zenvivio.operator;

import com.fenleno.core.FenleNo;

/**
 * Contract for parts that read from and write to a FenleNo.
 */
public interface IPartOperator {

    void decode(FenleNo com);

    void encode(FenleNo com);
}
