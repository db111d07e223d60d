// Stand-in for xUtils 2's HttpUtils, which no registry here serves: the app only declares a field
// of this type and never makes a request.
package com.lidroid.xutils;

public class HttpUtils {
}
