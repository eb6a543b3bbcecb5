// Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates.NativeTemplateStyle).
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {
        private final NativeTemplateStyle styles;

        public Builder() {
            this.styles = new NativeTemplateStyle();
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
