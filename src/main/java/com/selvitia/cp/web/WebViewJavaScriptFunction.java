/*
 * A single-method callback that receives one string tag per call.
 */
package com.selvitia.cp.web;

public interface WebViewJavaScriptFunction {

    //定义JS调用Android方法的接口
    public void onJsFunctionCalled(String tag);

}
