/*
 * Main plugin class that loads the ban, IP-ban, timed-mute, word, banned-player and whitelist data
 * from the plugin's data folder on enable and writes it all back on disable. The public lists and
 * maps are the shared state: every command executor and listener is built with this plugin
 * instance, so they can reach these fields. onEnable needs a set order: the data folder exists
 * before the files in it are created, paths are set before the maps are read, and the
 * MessageManager is built before update() uses it. Errors during load and save are printed rather
 * than thrown, so one bad file doesn't stop the rest.
 */
package me.WelsaTo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import me.WelsaTo.Commands.AddMessageCMD;
import me.WelsaTo.Commands.AddWordCMD;
import me.WelsaTo.Commands.BanlistCMD;
import me.WelsaTo.Commands.CheckPlayerCMD;
import me.WelsaTo.Commands.ClearChatCMD;
import me.WelsaTo.Commands.DisableMessagesCMD;
import me.WelsaTo.Commands.EditBanCMD;
import me.WelsaTo.Commands.EnableMessengerCMD;
import me.WelsaTo.Commands.ExportCMD;
import me.WelsaTo.Commands.GlobalMuteCMD;
import me.WelsaTo.Commands.HelpCMD;
import me.WelsaTo.Commands.IPWelsatoCMD;
import me.WelsaTo.Commands.IPUnbanCMD;
import me.WelsaTo.Commands.ImportCMD;
import me.WelsaTo.Commands.InfoCMD;
import me.WelsaTo.Commands.KickPlayerCMD;
import me.WelsaTo.Commands.MuteCMD;
import me.WelsaTo.Commands.ReloadCMD;
import me.WelsaTo.Commands.RemoveWordCMD;
import me.WelsaTo.Commands.WelsaToCMD;
import me.WelsaTo.Commands.TimeGlobalmuteCMD;
import me.WelsaTo.Commands.WelsatoOfflineCMD;
import me.WelsaTo.Commands.TimemuteCMD;
import me.WelsaTo.Commands.TimeunbanCMD;
import me.WelsaTo.Commands.TimeunmuteCMD;
import me.WelsaTo.Commands.UnmuteCMD;
import me.WelsaTo.Commands.UpdateCMD;
import me.WelsaTo.Commands.WarnCMD;
import me.WelsaTo.Events.ChatEvent;
import me.WelsaTo.Events.CreateNewFile;
import me.WelsaTo.Events.MuteChatEvent;
import me.WelsaTo.Events.OPJoinEvent;
import me.WelsaTo.Events.PlayerChatListener;
import me.WelsaTo.Events.PlayerIPListener;
import me.WelsaTo.Events.PlayerJoinListener;
import me.WelsaTo.Features.AutoMessenger;
import me.WelsaTo.MessageManager.MessageManager;
import me.WelsaTo.Updater.Updater;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WelsaTo extends JavaPlugin {

	//Setup Booleans->Standard 
	public boolean warned = false;
	public boolean gm = false;
	public boolean timegm = false;
	/**
	 * warned and isUpToDate are set only by update(), so both stay false when AutoUpdate is off or
	 * the check gives any other result.
	 */
	public boolean isUpToDate = false;
	public long gmTime = 0;
	//Create String
	private String path = "";
	/**
	 * These paths stay empty until onEnable sets them, and onDisable's save calls depend on that
	 * having happened.
	 */
	private String ippath = "";
	private String mutepath = "";
	//MessageManager
	public MessageManager manager;
	//Create Prefix
	public String prefix = "";
	//Link to Updater
	public final String link = "dev.bukkit.org/bukkit-plugins/welsato-and-mute/files/";
	public final String exception = "Ooops, something went wrong, if you want to report this bug, send the following stacktrace to: bugreports@mail.example:";
	//START LIST MANAGEMENT
	//Lists to store all Data
	public HashMap<String, Long> list = new HashMap<String, Long>();
	/**
	 * list, iplist and timemutedPlayer are replaced with new map instances by registerHashMap
	 * during onEnable, so other code should read them through these fields rather than keep its
	 * own reference.
	 */
	public HashMap<String, Long> iplist = new HashMap<String, Long>();
	public HashMap<String, Long> timemutedPlayer = new HashMap<String, Long>();
	public ArrayList<String> bannedPlayer = new ArrayList<String>();
	public ArrayList<String> words = new ArrayList<String>();
	/**
	 * This list holds Player objects, not names, and onDisable does not save it, so it starts
	 * empty after every restart.
	 */
	public ArrayList<Player> mutedPlayers = new ArrayList<Player>();
	public ArrayList<String> messages = new ArrayList<String>();
	public ArrayList<String> whiteWords = new ArrayList<String>();
	//END LIST MANAGEMENT
	//Objects
	CreateNewFile files;
	MuteChatEvent muteChat;
	PlayerChatListener globalMuteChat;
	OPJoinEvent OPJoin;
	PlayerJoinListener listener;
	PlayerIPListener IP;
	ChatEvent wordFilter;
	
	/**
	 * Each map and list goes to its own file, so a failure writing one still lets the later ones
	 * run.
	 */
	public void onDisable(){
		//Writes all lists into files
		save(path,list);
		save(ippath,iplist);
		save(mutepath,timemutedPlayer);
		saveWordList();
		saveList();
		saveWhitelist();
		new AutoMessenger(this).saveArrayList();
	}
	
	public void onEnable(){
		// Writes the bundled config only when no config file exists yet.
		saveDefaultConfig();
		//Create File
		File f = new File(this.getDataFolder()+"/TempBans/");
		// mkdirs also creates the data folder itself, so the createNewFile calls in the load
		// methods below don't fail for a missing parent directory.
		f.mkdirs();
		//Load List & Variables
		loadList();
		loadWordList();
		loadWhitelist();
		//Setup path to save
		path = this.getDataFolder()+"/Banlist.dat";
		ippath = this.getDataFolder()+"/IPBans.dat";
		mutepath = this.getDataFolder()+"/TimemutedPlayer.dat";
		//Setup the commands
		this.getCommands();
		//Setup list with BanList
		iplist = this.registerHashMap(ippath);
		list = this.registerHashMap(path);
		timemutedPlayer = this.registerHashMap(mutepath);
		//Registers Events
		this.registerEvents();
		//Prefix
		prefix = ChatColor.DARK_RED+"["+ChatColor.GOLD+this.getDescription().getName()+ChatColor.DARK_RED+"]"+ChatColor.RESET+" ";
		// Copies any keys from the default config that the existing file lacks into it and writes
		// the merged result.
		getConfig().options().copyDefaults(true);
		saveConfig();
		new AutoMessenger(this).loadArrayList();
		messages();
		// Must come before update(), which calls manager.warnMessageConsole when an update is
		// found.
		manager = new MessageManager(getConfig());
		if(getConfig().getBoolean("AutoUpdate"))update();
		else getLogger().info("AutoUpdate disabled!");
	}

	/**
	 * Serializes the whole map with Java object serialization, replacing the file's previous
	 * contents; if writing fails, the stack trace is printed and the method returns normally.
	 */
	private void save(String path, HashMap<String, Long> s) {
		File f = new File(path);
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path));
			oos.writeObject(s);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * There are three outcomes: a missing file is created and an empty map returned; a readable
	 * file returns its stored map; a failed read (load returns null) also gives an empty map, so
	 * callers never receive null.
	 */
	private HashMap<String, Long> registerHashMap(String path) {
		HashMap<String, Long> list = new HashMap<String, Long>();
		File file = new File(path);
		if(!file.exists()){
			try {
				file.createNewFile();
				list= new HashMap<String,Long>();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				list = this.load(path);
				if(list==null){
					list= new HashMap<String,Long>();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	@SuppressWarnings("unused")
	private void update(){
		// NO_DOWNLOAD makes the Updater only report whether a newer file exists, and getResult is
		// then checked against two of its outcomes.
		final Updater updater=new Updater(this, 67935, this.getFile(),Updater.UpdateType.NO_DOWNLOAD, true);
		// Any result other than NO_UPDATE or UPDATE_AVAILABLE sets neither flag and logs nothing
		// here.
		if (updater.getResult() == Updater.UpdateResult.NO_UPDATE) {
			this.getLogger().info("This plugin is up to date!");
			isUpToDate = true;
		}else if(updater.getResult()==Updater.UpdateResult.UPDATE_AVAILABLE){
			// The console warning text comes from the MessageManager, with its %webside%
			// placeholder replaced by the link field.
			this.getLogger().warning(manager.warnMessageConsole(this).replace("%webside%", this.link));
			warned = true;
		}
	}

	/**
	 * Each name passed to getCommand must be declared in the plugin description, or getCommand
	 * returns null. clearchat and cc get separate instances of the same executor class.
	 */
	protected void getCommands(){
		getCommand("treload").setExecutor(new ReloadCMD(this));
		getCommand("addword").setExecutor(new AddWordCMD(this));
		getCommand("banlist").setExecutor(new BanlistCMD(this));
		getCommand("checkplayer").setExecutor(new CheckPlayerCMD(this));
		getCommand("clearchat").setExecutor(new ClearChatCMD(this));
		getCommand("cc").setExecutor(new ClearChatCMD(this));
		getCommand("editban").setExecutor(new EditBanCMD(this));
		getCommand("export").setExecutor(new ExportCMD(this));
		getCommand("globalmute").setExecutor(new GlobalMuteCMD(this));
		getCommand("import").setExecutor(new ImportCMD(this));
		getCommand("tipban").setExecutor(new IPWelsatoCMD(this));
		getCommand("tkick").setExecutor(new KickPlayerCMD(this));
		getCommand("mute").setExecutor(new MuteCMD(this));
		getCommand("removeword").setExecutor(new RemoveWordCMD(this));
		getCommand("welsato").setExecutor(new WelsaToCMD(this));
		getCommand("timebanoff").setExecutor(new WelsatoOfflineCMD(this));
		getCommand("timemute").setExecutor(new TimemuteCMD(this));
		getCommand("timegm").setExecutor(new TimeGlobalmuteCMD(this));
		getCommand("timeunmute").setExecutor(new TimeunmuteCMD(this));
		getCommand("tinfo").setExecutor(new InfoCMD(this));
		getCommand("timeunban").setExecutor(new TimeunbanCMD(this));
		getCommand("tipunban").setExecutor(new IPUnbanCMD(this));
		getCommand("unmute").setExecutor(new UnmuteCMD(this));
		getCommand("warn").setExecutor(new WarnCMD(this));
		getCommand("tupdate").setExecutor(new UpdateCMD(this));
		getCommand("thelp").setExecutor(new HelpCMD(this));
		getCommand("enablemessages").setExecutor(new EnableMessengerCMD(this));
		getCommand("disablemessages").setExecutor(new DisableMessagesCMD(this));
		getCommand("addmessage").setExecutor(new AddMessageCMD(this));
	}

	/**
	 * Returns the plugin file
	 * @return Returns the file of this plugin
	 */
	public File getPluginFile(){
		return getFile();
	}
	/**
	 * Loads the file
	 * @param path Path to file to load
	 * @return HashMap<String,Long>, or null if loading failed
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Long> load(String path){
		// try-with-resources closes the file stream. The HashMap cast is checked at runtime inside
		// the try, so a file holding some other object returns null, but the String and Long
		// element types are not checked.
		try (FileInputStream in = new FileInputStream(path)) {
			ObjectInputStream ois = new ObjectInputStream(in);
			Object eingabeobj = ois.readObject();
			ois.close();
			return (HashMap<String, Long>)eingabeobj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Registers all Events
	 */
	private void registerEvents(){
		// Each listener object gets this plugin reference and is kept in a field; nothing else in
		// this class reads these fields afterwards.
		muteChat = new MuteChatEvent(this);
		globalMuteChat = new PlayerChatListener(this);
		OPJoin = new OPJoinEvent(this);
		listener = new PlayerJoinListener(this);
		files = new CreateNewFile(this);
		IP = new PlayerIPListener(this);
		wordFilter = new ChatEvent(this);
	}
	/**
	 * Loads list from Textfile
	 */
	private void loadList(){
		// Clearing first means calling this again replaces the list instead of appending
		// duplicates. Each line of the file becomes one entry, and a missing file is created
		// empty.
		try {
			BufferedReader br;
			String line;
			bannedPlayer.clear();
			File f = new File(this.getDataFolder()+"/Bannedplayers.plugindata");
			if(f.exists()){
				br = new BufferedReader(new FileReader(f));
				while ((line = br.readLine()) != null)   {
					bannedPlayer.add(line);
				}
				br.close();
			}else{
				f.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Saves the word list to its file
	 */
	private void saveWordList(){
		try {
			File f = new File(this.getDataFolder()+"/Wordlist.txt");
			// FileWriter truncates the file, so entries removed from words also disappear from
			// disk.
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			for(String name : words){
				bw.write(name);
				bw.newLine();
			}
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void saveList(){
		try {
			File f = new File(this.getDataFolder()+"/Bannedplayers.plugindata");
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			for(String name : bannedPlayer){
				bw.write(name);
				bw.newLine();
			}
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void loadWordList(){
		try {
			BufferedReader br;
			words.clear();
			File f = new File(this.getDataFolder()+"/Wordlist.txt");
			// Both branches read the file line by line; a freshly created file is empty, so words
			// stays empty.
			if(!f.exists()){
				f.createNewFile();
				br = new BufferedReader(new FileReader(f));
				String line = "";
				while ((line = br.readLine()) != null)   {
					words.add(line);
				}
				br.close();
			}else{
				br = new BufferedReader(new FileReader(f));
				String line = "";
				while ((line = br.readLine()) != null)   {
					words.add(line);
				}
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void messages(){
		try{
			// The messenger starts only when AutoMessages.enabled is true in the config; any
			// exception while starting it is logged with the exception text and a stack trace.
			if(getConfig().getBoolean("AutoMessages.enabled")){
				AutoMessenger messenger = new AutoMessenger(this);
				messenger.enableMessenger();
			}
		}catch(Exception e){
			getLogger().warning(exception);
			e.printStackTrace();
		}

	}
	private void saveWhitelist(){
		try{
			File f = new File(this.getDataFolder()+"/WordWhitelist.txt");
			// The file is deleted and recreated before writing, so it ends up holding exactly the
			// current whiteWords, one per line.
			f.delete();
			f.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			for(String name : whiteWords){
				bw.write(name);
				bw.newLine();
			}
			bw.close();
		}catch(Exception e){
			getLogger().warning(exception);
			e.printStackTrace();
		}
	}
	private void loadWhitelist(){
		try {	
			// As with loadList, clearing first avoids duplicates, and a missing file is created so
			// the next save and load find it.
			whiteWords.clear();
			File f = new File(this.getDataFolder()+"/WordWhitelist.txt");
			if(f.exists()){
				BufferedReader br;
				String line ="";
				br = new BufferedReader(new FileReader(f));
				while((line = br.readLine()) != null)   {
					whiteWords.add(line);
				}
				br.close();
			}else{
				f.createNewFile();
			}
		} catch (Exception e) {
			getLogger().warning(exception);
			e.printStackTrace();
		} 
	}
}
