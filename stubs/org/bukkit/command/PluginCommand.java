// Stand-in for the Bukkit server API (not served here): only what the plug-in calls.
package org.bukkit.command;

/**
 * A command named in plugin.yml. Running it hands the sender, the command, the label typed and
 * the arguments to its executor.
 */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * A false result from the executor shows the usage line, "/" and the label, as a server does.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor.onCommand(sender, this, label, args)) return true;
		sender.sendMessage("/" + label);
		return false;
	}

}
