package com.brarotra.dahe.MVP.Event;

/**
 * The person picked to handle a post: comma-joined ids and names, and the post.
 */
public class ProcessingPersonEvent {
    private final String id;
    private final String name;
    private final String postName;

    public ProcessingPersonEvent(String id, String name, String postName) {
        this.id = id;
        this.name = name;
        this.postName = postName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPostName() {
        return postName;
    }
}
