// Stand-in for the Tencent LBS search SDK's BaseObject, which no registry serves: the common type
// of every reply; status 0 means the query succeeded.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
