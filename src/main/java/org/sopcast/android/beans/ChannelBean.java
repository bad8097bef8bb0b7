/*
 * One channel of the channel JSON, with an id, a name and a list of sources, each with a name and
 * a URL.
 */
package org.sopcast.android.beans;

import java.util.List;

public class ChannelBean {
    public String id, name;
    public List<SourcesBean> sources;

    public void setSources(List<SourcesBean> sources) {
        this.sources = sources;
    }

    public static class SourcesBean {
        public String name, url;
    }
}
