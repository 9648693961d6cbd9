/*
 * Callback through which an owned exhibit cell reports a tap by its name.
 */
package com.zenrotor.word.actor;

interface MuseumItemListener {
    void showModel(String countryName);
}
