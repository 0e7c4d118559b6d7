package com.lw.nextgeneartion.launcher.quote;

public class Quote {
    private int id;
    private String author;
    private String content;

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(int id) {
        this.id = id;
    }
}
