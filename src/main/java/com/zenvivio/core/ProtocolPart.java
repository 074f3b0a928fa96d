package com.zenvivio.core;

import com.fenleno.core.FenleNo;

/**
 * Base for protocol pieces that read from and write to a FenleNo.
 */
public abstract class ProtocolPart {
    public abstract void decode(FenleNo com);

    public abstract void encode(FenleNo com);
}
