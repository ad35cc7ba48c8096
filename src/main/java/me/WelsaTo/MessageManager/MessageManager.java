/*
 * Supplies the plugin's player-facing and console texts by key from one configuration object, so
 * every command and listener shares one source of wording. Callers take a text, fill its
 * placeholders with String.replace and put plugin.prefix in front themselves, as the command
 * handlers and listeners do.
 */
package me.WelsaTo.MessageManager;

import me.WelsaTo.WelsaTo;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Serves every text the plugin sends, read from the Messages section of config.yml with the
 * &-colour codes translated. The placeholders (%target%, %reason%, %time%, ...) are left for the
 * callers to fill.
 */
public class MessageManager {
	
	/**
	 * The configuration given at construction; it is read on every call and nothing is cached
	 * here, so a text reflects that object's values at the time of the call.
	 */
	private FileConfiguration config;
	
	public MessageManager(FileConfiguration config) {
		this.config = config;
	}
	
	/**
	 * Puts Messages. in front of the key and turns each & colour code into the section-sign form
	 * the server shows, e.g. "&aBanned %target%" becomes "§aBanned %target%", and a caller's
	 * replace then gives "§aBanned Steve". A key absent from the configuration yields null from
	 * getString, which the translation cannot take, so every key used must be present.
	 */
	private String get(String key) {
		return ChatColor.translateAlternateColorCodes('&', config.getString("Messages." + key));
	}

	/**
	 * Each accessor reads the key spelled like its own name, case included, e.g. NoPermission
	 * reads Messages.NoPermission and wrongargs reads Messages.wrongargs.
	 */
	public String NoPermission(WelsaTo plugin) {
		return get("NoPermission");
	}

	public String wrongargs(WelsaTo plugin) {
		return get("wrongargs");
	}

	/**
	 * Callers replace %target% with the name they were given.
	 */
	public String unknownplayer(WelsaTo plugin) {
		return get("unknownplayer");
	}

	public String banPlayerBroadcast(WelsaTo plugin) {
		return get("banPlayerBroadcast");
	}

	public String WelsaToKickMessage(WelsaTo plugin) {
		return get("WelsaToKickMessage");
	}

	public String unbanSender(WelsaTo plugin) {
		return get("unbanSender");
	}

	public String unbanBroadcast(WelsaTo plugin) {
		return get("unbanBroadcast");
	}

	public String playernotbanned(WelsaTo plugin) {
		return get("playernotbanned");
	}

	public String checkPlayerBanned(WelsaTo plugin) {
		return get("checkPlayerBanned");
	}

	public String notAtServer(WelsaTo plugin) {
		return get("notAtServer");
	}

	public String editBanSucc(WelsaTo plugin) {
		return get("editBanSucc");
	}

	public String banlist(WelsaTo plugin) {
		return get("banlist");
	}

	public String ImportSuccess(WelsaTo plugin) {
		return get("ImportSuccess");
	}

	public String ExportSuccess(WelsaTo plugin) {
		return get("ExportSuccess");
	}

	public String IPBanBroadcast(WelsaTo plugin) {
		return get("IPBanBroadcast");
	}

	/**
	 * PlayerIPListener fills %time% with the time left and %reason% with the reason found beside
	 * the banned address.
	 */
	public String IPBanKickMessage(WelsaTo plugin) {
		return get("IPBanKickMessage");
	}

	public String IPUnbannedBroadcast(WelsaTo plugin) {
		return get("IPUnbannedBroadcast");
	}

	public String IPNotBanned(WelsaTo plugin) {
		return get("IPNotBanned");
	}

	public String kickMessagePlayer(WelsaTo plugin) {
		return get("kickMessagePlayer");
	}

	public String kickPlayerSender(WelsaTo plugin) {
		return get("kickPlayerSender");
	}

	/**
	 * Used whole as the /warn reason when no reason is typed.
	 */
	public String warnDefaultReason(WelsaTo plugin) {
		return get("warnDefaultReason");
	}

	public String warnedPlayer(WelsaTo plugin) {
		return get("warnedPlayer");
	}

	public String warnedPlayerSender(WelsaTo plugin) {
		return get("warnedPlayerSender");
	}

	public String mutedPlayer(WelsaTo plugin) {
		return get("mutedPlayer");
	}

	public String mutedPlayerSender(WelsaTo plugin) {
		return get("mutedPlayerSender");
	}

	/**
	 * Filled with %player% as the issuer's name or CONSOLE, %time% as the spelled-out length and
	 * %reason%.
	 */
	public String timeMutedPlayer(WelsaTo plugin) {
		return get("timeMutedPlayer");
	}

	public String timeMutedPlayerSender(WelsaTo plugin) {
		return get("timeMutedPlayerSender");
	}

	public String youAreMuted(WelsaTo plugin) {
		return get("youAreMuted");
	}

	public String unmuteSuccess(WelsaTo plugin) {
		return get("unmuteSuccess");
	}

	public String unmuteSuccessSender(WelsaTo plugin) {
		return get("unmuteSuccessSender");
	}

	public String PlayerNotMuted(WelsaTo plugin) {
		return get("PlayerNotMuted");
	}

	public String gmBroadcast(WelsaTo plugin) {
		return get("gmBroadcast");
	}

	public String gmSender(WelsaTo plugin) {
		return get("gmSender");
	}

	/**
	 * Broadcast by the first chat after a timed global mute has run out.
	 */
	public String gmEnd(WelsaTo plugin) {
		return get("gmEnd");
	}

	public String TimeGMBroadcast(WelsaTo plugin) {
		return get("TimeGMBroadcast");
	}

	public String CCBroadcast(WelsaTo plugin) {
		return get("CCBroadcast");
	}

	public String wordAdded(WelsaTo plugin) {
		return get("wordAdded");
	}

	public String wordRemoved(WelsaTo plugin) {
		return get("wordRemoved");
	}

	public String wordnotatlist(WelsaTo plugin) {
		return get("wordnotatlist");
	}

	public String messagesEnabled(WelsaTo plugin) {
		return get("messagesEnabled");
	}

	public String messagesDisabled(WelsaTo plugin) {
		return get("messagesDisabled");
	}

	public String warnMessageConsole(WelsaTo plugin) {
		return get("warnMessageConsole");
	}

	/**
	 * Callers fill %webside% with plugin.link.
	 */
	public String updateAvailable(WelsaTo plugin) {
		return get("updateAvailable");
	}

	public String second(WelsaTo plugin) {
		return get("second");
	}

	public String minute(WelsaTo plugin) {
		return get("minute");
	}

	public String hour(WelsaTo plugin) {
		return get("hour");
	}

	public String day(WelsaTo plugin) {
		return get("day");
	}

	public String week(WelsaTo plugin) {
		return get("week");
	}

	public String month(WelsaTo plugin) {
		return get("month");
	}

	public String year(WelsaTo plugin) {
		return get("year");
	}
}
