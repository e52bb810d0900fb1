package com.raltenia.y002.phone.location.bean;

/**
 * The data of an answer that carries nothing the app reads.
 */
public class BaseBean {
}
