package com.transsion.lib_http.converter

// Marks a request method whose bodies are converted with Gson instead of Moshi
@Target(AnnotationTarget.FUNCTION)//It is for function
annotation class UseGson
