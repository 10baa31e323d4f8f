/*
 * Holds share data as a serializable value object: a default title and url, five further title and
 * url pairs, and a yqm string. Every setter stores its argument as given, null included, and
 * returns the same instance, so several values can be set in one chained expression. Every getter
 * turns a stored null into an empty string, so callers never get null back but also cannot tell an
 * unset field from one set to "".
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or renaming any field changes that value, and a copy serialized before the
 * change then fails to deserialize with an InvalidClassException.
 */
public class ShareBean implements Serializable {
    private String title;
    private String url;
    private String yqm;

    /**
     * Each underscore-prefixed title field pairs with the url field that follows it. The pairs are
     * independent of each other, and setting one pair leaves the default title and url untouched.
     */
    private String _game_zhuli_title;
    private String _game_zhuli_url;
    private String _game_llgl_title;
    private String _game_llgl_url;
    private String _pool_car_free_title;
    private String _pool_car_free_url;
    private String _puzzle_title;
    private String _puzzle_url;
    private String _agent_title;
    private String _agent_url;

    public String get_game_zhuli_title() {
        // Example: after set_game_zhuli_title(null), this returns "" rather than null, so text
        // built from it shows nothing instead of the word null.
        return _game_zhuli_title == null ? "" : _game_zhuli_title;
    }

    public ShareBean set_game_zhuli_title(String _game_zhuli_title) {
        this._game_zhuli_title = _game_zhuli_title;
        return this;
    }

    public String get_game_zhuli_url() {
        return _game_zhuli_url == null ? "" : _game_zhuli_url;
    }

    public ShareBean set_game_zhuli_url(String _game_zhuli_url) {
        this._game_zhuli_url = _game_zhuli_url;
        return this;
    }

    public String get_game_llgl_title() {
        return _game_llgl_title == null ? "" : _game_llgl_title;
    }

    public ShareBean set_game_llgl_title(String _game_llgl_title) {
        this._game_llgl_title = _game_llgl_title;
        return this;
    }

    public String get_game_llgl_url() {
        return _game_llgl_url == null ? "" : _game_llgl_url;
    }

    public ShareBean set_game_llgl_url(String _game_llgl_url) {
        this._game_llgl_url = _game_llgl_url;
        return this;
    }

    public String get_pool_car_free_title() {
        return _pool_car_free_title == null ? "" : _pool_car_free_title;
    }

    public ShareBean set_pool_car_free_title(String _pool_car_free_title) {
        this._pool_car_free_title = _pool_car_free_title;
        return this;
    }

    public String get_pool_car_free_url() {
        return _pool_car_free_url == null ? "" : _pool_car_free_url;
    }

    public ShareBean set_pool_car_free_url(String _pool_car_free_url) {
        this._pool_car_free_url = _pool_car_free_url;
        return this;
    }

    public String get_puzzle_title() {
        return _puzzle_title == null ? "" : _puzzle_title;
    }

    public ShareBean set_puzzle_title(String _puzzle_title) {
        this._puzzle_title = _puzzle_title;
        return this;
    }

    public String get_puzzle_url() {
        return _puzzle_url == null ? "" : _puzzle_url;
    }

    public ShareBean set_puzzle_url(String _puzzle_url) {
        this._puzzle_url = _puzzle_url;
        return this;
    }

    public String get_agent_title() {
        return _agent_title == null ? "" : _agent_title;
    }

    public ShareBean set_agent_title(String _agent_title) {
        this._agent_title = _agent_title;
        return this;
    }

    public String get_agent_url() {
        return _agent_url == null ? "" : _agent_url;
    }

    public ShareBean set_agent_url(String _agent_url) {
        this._agent_url = _agent_url;
        return this;
    }

    /**
     * yqm is read and written apart from every title and url pair; a null stored here also reads
     * back as "".
     */
    public String getYqm() {
        return yqm == null ? "" : yqm;
    }

    public ShareBean setYqm(String yqm) {
        this.yqm = yqm;
        return this;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public ShareBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public ShareBean setUrl(String url) {
        this.url = url;
        return this;
    }
}
