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

    @Deprecated public Article() {
    }

    @Deprecated public List<ArticleBlock> getBlocks() {
        return blocks;
    }

    @Deprecated public String getByline() {
        return byline;
    }

    @Deprecated public String getCoverUrl() {
        return coverUrl;
    }

    @Deprecated public String getHeadline() {
        return headline;
    }

    @Deprecated public String getLanguage() {
        return language;
    }

    @Deprecated public String getPublishedAt() {
        return publishedAt;
    }

    @Deprecated public int getReadMinutes() {
        return readMinutes;
    }

    @Deprecated public String getSection() {
        return section;
    }

    @Deprecated public String getSlug() {
        return slug;
    }

    @Deprecated public String getTeaser() {
        return teaser;
    }

    @Deprecated public int getWordCount() {
        return wordCount;
    }

    @Deprecated public void setBlocks(List<ArticleBlock> blocks) {
        this.blocks = blocks;
    }

    @Deprecated public void setByline(String byline) {
        this.byline = byline;
    }

    @Deprecated public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Deprecated public void setHeadline(String headline) {
        this.headline = headline;
    }

    @Deprecated public void setLanguage(String language) {
        this.language = language;
    }

    @Deprecated public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    @Deprecated public void setReadMinutes(int readMinutes) {
        this.readMinutes = readMinutes;
    }

    @Deprecated public void setSection(String section) {
        this.section = section;
    }

    @Deprecated public void setSlug(String slug) {
        this.slug = slug;
    }

    @Deprecated public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    @Deprecated public void setWordCount(int wordCount) {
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

        @Deprecated public ArticleBlock() {
        }

        @Deprecated public String getAlignment() {
            return alignment;
        }

        @Deprecated public String getAltText() {
            return altText;
        }

        @Deprecated public String getCredit() {
            return credit;
        }

        @Deprecated public String getImageUrl() {
            return imageUrl;
        }

        @Deprecated public String getLinkTarget() {
            return linkTarget;
        }

        @Deprecated public String getLinkUrl() {
            return linkUrl;
        }

        @Deprecated public String getMediaType() {
            return mediaType;
        }

        @Deprecated public String getText() {
            return text;
        }

        @Deprecated public void setAlignment(String alignment) {
            this.alignment = alignment;
        }

        @Deprecated public void setAltText(String altText) {
            this.altText = altText;
        }

        @Deprecated public void setCredit(String credit) {
            this.credit = credit;
        }

        @Deprecated public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Deprecated public void setLinkTarget(String linkTarget) {
            this.linkTarget = linkTarget;
        }

        @Deprecated public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        @Deprecated public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        @Deprecated public void setText(String text) {
            this.text = text;
        }

        @Deprecated public void setUnusedHook(String unusedHook) {
            this.unusedHook = unusedHook;
        }

    }
}
