package com.belvaro.common.network;

/**
 * The common library's name for the network library's observer: same callbacks, so either can
 * be handed to code that expects the other.
 */
public class ObserverImpl<T> extends com.obnotia.network.ObserverImpl<T> {
}
