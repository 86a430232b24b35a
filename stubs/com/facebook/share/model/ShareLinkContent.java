// Stand-in for the Facebook share SDK's link content (the real SDK is not available here).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private Uri contentUrl;
    private String quote;

    @Override
    public String toString() {
        return "url=" + contentUrl + " quote=" + quote;
    }

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri url) {
            content.contentUrl = url;
            return this;
        }

        public Builder setQuote(String quote) {
            content.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return content;
        }
    }
}
