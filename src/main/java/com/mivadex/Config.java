/*
 * Holds one public recharge URL field and has no methods.
 */
package com.mivadex;

public class Config {
    public String rechargeUrl;
}
