// Stand-in for EasyHttp's IRequestApi (com.hjq:http, not served): the path a request goes to.
package com.hjq.http.config;

public interface IRequestApi {

    /** The path under the server address, e.g. "care/add". */
    String getApi();
}
