package com.obrevio.android.onemore.model;

import java.util.List;

public class Article {
    private List<ArticleBlock> blocks;
    private String byline;
    private String coverUrl;
    private String headline;
    private String language;
    private String publishedAt;
    private int readMinutes;
    private String section;
    private String slug;
    private String teaser;
    private int wordCount;

    public Article() {
    }

    public List<ArticleBlock> getBlocks() {
        return blocks;
    }

    public String getByline() {
        return byline;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getHeadline() {
        return headline;
    }

    public String getLanguage() {
        return language;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public int getReadMinutes() {
        return readMinutes;
    }

    public String getSection() {
        return section;
    }

    public String getSlug() {
        return slug;
    }

    public String getTeaser() {
        return teaser;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setBlocks(List<ArticleBlock> blocks) {
        this.blocks = blocks;
    }

    public void setByline(String byline) {
        this.byline = byline;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setReadMinutes(int readMinutes) {
        this.readMinutes = readMinutes;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public static class ArticleBlock {
        private String alignment;
        private String altText;
        private String credit;
        private String imageUrl;
        private String linkTarget;
        private String linkUrl;
        private String mediaType;
        private String text;
        private String unusedHook;

        public ArticleBlock() {
        }

        public String getAlignment() {
            return alignment;
        }

        public String getAltText() {
            return altText;
        }

        public String getCredit() {
            return credit;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkTarget() {
            return linkTarget;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getText() {
            return text;
        }

        public void setAlignment(String alignment) {
            this.alignment = alignment;
        }

        public void setAltText(String altText) {
            this.altText = altText;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkTarget(String linkTarget) {
            this.linkTarget = linkTarget;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUnusedHook(String unusedHook) {
            this.unusedHook = unusedHook;
        }

    }
}
