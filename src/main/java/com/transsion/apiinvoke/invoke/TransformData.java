package com.transsion.apiinvoke.invoke;

import java.io.Serializable;

/** Data that a channel hands on as it is, through ParcelTransformData. */
public class TransformData implements Serializable {
    private static final long serialVersionUID = 1L;
}
