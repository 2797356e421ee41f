/*
 * Cancellable event the move check fires before comparing a player's Y with an enabled limit;
 * cancelling it stops that check pass. It holds the enabled flags of both limits, and the static
 * HandlerList plus getHandlerList are what Bukkit needs to register and call listeners.
 */
package net.melvetro.VoidTeleport;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerReachesLimitEvent extends Event implements Cancellable {
	
	private static final HandlerList handlers = new HandlerList();
	
	private boolean isBottom = false;
	private boolean isTop = false;
	
	private boolean isCancelled = false;
	
	public PlayerReachesLimitEvent(boolean bottom, boolean top) {
		
		this.isBottom = bottom;
		this.isTop = top;
		
	}
	
	public boolean isBottom() {
		return isBottom;
	}
	
	public boolean isTop() {
		return isTop;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}

	@Override
	public boolean isCancelled() {
		return this.isCancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.isCancelled = cancel;
	}

}
