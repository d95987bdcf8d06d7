package com.lorlator.safe.net;

/** Rewrites a request's url before its connection is opened. */
public interface UrlResolver {
    String resolve(String url);
}
