package com.alranix.drivepro.model;

/**
 * Single tip text; it is null when "tip" is absent.
 */
public class EncryptedSpaceTip {
    public String tip;
}
