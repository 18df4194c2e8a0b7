// Stand-in for the app maker's small intro library (not served by any registry): one intro page,
// with its background colour, image, title and text.
package com.dalvilio.verticalintrolibrary;

public class VerticalIntroItem {

    private final int backgroundColor;
    private final int image;
    private final String title;
    private final String text;
    private final int textSize;
    private final int titleSize;

    private VerticalIntroItem(Builder builder) {
        backgroundColor = builder.backgroundColor;
        image = builder.image;
        title = builder.title;
        text = builder.text;
        textSize = builder.textSize;
        titleSize = builder.titleSize;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }

    int getImage() {
        return image;
    }

    String getTitle() {
        return title;
    }

    String getText() {
        return text;
    }

    // 0 means "not set": the page keeps its default size.
    int getTextSize() {
        return textSize;
    }

    int getTitleSize() {
        return titleSize;
    }

    public static class Builder {

        private int backgroundColor;
        private int image;
        private String title;
        private String text;
        private int textSize;
        private int titleSize;

        public Builder backgroundColor(int colorRes) {
            backgroundColor = colorRes;
            return this;
        }

        public Builder image(int drawableRes) {
            image = drawableRes;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder textSize(int sizeSp) {
            textSize = sizeSp;
            return this;
        }

        public Builder titleSize(int sizeSp) {
            titleSize = sizeSp;
            return this;
        }

        public VerticalIntroItem build() {
            return new VerticalIntroItem(this);
        }
    }
}
