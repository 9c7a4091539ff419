// Stand-in for Mojang authlib's com.mojang.authlib.properties.Property.
package com.mojang.authlib.properties;

/**
 * Unlike authlib's Property, this one has no signature component.
 */
public record Property(String name, String value) {}
