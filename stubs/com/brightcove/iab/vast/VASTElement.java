// Stand-in for Brightcove's IAB parsing library (not served): one element of a creative extension, its
// name, attributes and content (text or a list of nested elements).
package com.brightcove.iab.vast;

import java.util.Map;

public class VASTElement {

    private final String name;
    private final Map<String, String> attributes;
    private final Object content;

    public VASTElement(String name, Map<String, String> attributes, Object content) {
        this.name = name;
        this.attributes = attributes;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Object getContent() {
        return content;
    }
}
