package com.transsion.apiinvoke.subscribe;

import java.io.Serializable;

/** Data published to the subscribers of a Publisher, carried by ParcelPublishData. */
public class PublishData implements Serializable {
    private static final long serialVersionUID = 1L;
}
