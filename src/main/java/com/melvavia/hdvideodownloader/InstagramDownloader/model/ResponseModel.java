package com.melvavia.hdvideodownloader.InstagramDownloader.model;

import java.io.Serializable;

/**
 * Root of a post's "?__a=1" JSON.
 */
public class ResponseModel implements Serializable {
    private Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }
}
