/*
 * Describes one recognized entity to display. It holds an integer type and priority, the matched
 * text, an optional Action, an Intent to launch and an index. Equality and hashing depend only on
 * type, priority and content, so cards can be deduplicated by what they show even when their
 * positions or intents differ.
 */
package com.transsion.ocr.bean;

import android.content.Intent;

import java.util.Objects;

/**
 * @class Card
 * @brief the entity type which need to display
 */

public class Card {
    private int type;
    private int priority;
    private String content;
    private Action action;
    private Intent intent;
    private int index;

    /**
     * Leaves action null, so getAction returns null until setAction is called.
     */
    public Card(int type, int priority, String content, Intent intent,int index) {
        this.type = type;
        this.priority = priority;
        this.content = content;
        this.intent = intent;
        this.index = index;
    }

    public Action getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getPriority() {
        return priority;
    }

    public int getType() {
        return type;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Ignores action, intent and index. For example, two cards with type 1, priority 2 and content
     * "abc" but indexes 0 and 5 are equal, so a HashSet keeps only the first one added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Card card = (Card) o;
        return type == card.type && priority == card.priority && Objects.equals(content, card.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, priority, content);
    }

    @Override
    public String toString() {
        return "Card{" +
                "type=" + type +
                ", priority=" + priority +
                ", content='" + content + '\'' +
                ", action=" + action +
                ", intent=" + intent +
                ", index=" + index +
                '}';
    }
}
