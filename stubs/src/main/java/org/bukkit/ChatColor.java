// A stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GREEN('a'), RED('c'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char alt, String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length - 1; i++) {
			if (c[i] == alt && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(c[i + 1])) >= 0) {
				c[i] = '\u00a7';
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}

	public static String stripColor(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			// Drops § and any next character; Bukkit strips § only before a valid code.
			if (text.charAt(i) == '\u00a7') {
				i++;
			} else {
				b.append(text.charAt(i));
			}
		}
		return b.toString();
	}
}
