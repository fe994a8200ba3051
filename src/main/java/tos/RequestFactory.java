/*
 * Turns a TosRequest into a TosCall; TosClient implements it.
 */
package tos;

import request.TosCall;
import request.TosRequest;

public interface RequestFactory {
    TosCall newCall(TosRequest request);
}
