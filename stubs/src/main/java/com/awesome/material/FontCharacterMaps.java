/*
 * Stand-in for the material icon character map: each icon is a plain Unicode symbol that common
 * fonts draw, no icon font involved.
 */
package com.awesome.material;

public class FontCharacterMaps {

    public enum MaterialDesign {
        MD_KEYBOARD("\u2328"),
        MD_MOOD("\u263A"),
        MD_VISIBILITY("\u25CF"),
        MD_VISIBILITY_OFF("\u25CB"),
        MD_WHATSHOT("\u2605"),
        MD_WALLET_GIFTCARD("\u2756"),
        MD_PAGES("\u270E"),
        MD_PUBLIC("\u25CE");

        private final String symbol;

        MaterialDesign(String symbol) {
            this.symbol = symbol;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
