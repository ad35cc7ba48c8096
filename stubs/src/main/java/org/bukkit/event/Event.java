// A stand-in for the Bukkit server API.
package org.bukkit.event;

public abstract class Event {
}
