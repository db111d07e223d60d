package com.prinoro.jingling.util;

import android.util.Log;

/**
 * 日志工具类
 *
 */
public class L {
    /**
     * 统一的日志输出
     * @param message
     *      需要看的内容，随意的数据类型
     */
    public static void l(Object message){
        // All output is debug level under tag "JG"; appending "" turns null into "null".
        Log.d("JG",message+"");
    }
}
