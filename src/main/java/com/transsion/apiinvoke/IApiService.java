package com.transsion.apiinvoke;

/** Marks a class whose @RouterMethod methods other apps may call through a channel. */
public interface IApiService {
}
