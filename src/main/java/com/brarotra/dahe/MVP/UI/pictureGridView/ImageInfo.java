package com.brarotra.dahe.MVP.UI.pictureGridView;

import java.io.Serializable;

/**
 * One cell of a picture grid: type 0 is the "+" button (a drawable resource), type 3 an uploaded
 * picture (its id, key and server url) picked from a local path.
 */
public class ImageInfo implements Serializable {
    private String id;
    private int type;
    private String key;
    private String url;
    private String path;
    private int resource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
