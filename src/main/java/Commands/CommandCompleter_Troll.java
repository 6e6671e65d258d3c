/*
 * Supplies tab completion for the troll command: the first argument always gets the full fixed
 * list of subcommand names, whatever has been typed so far, and every later argument gets null.
 */
package Commands;

import Main.TrollMain;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class CommandCompleter_Troll implements TabCompleter {
	private TrollMain plugin;

	public CommandCompleter_Troll(TrollMain plugin) {
		this.plugin = plugin;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd,
			String label, String[] args) {
		List<String> trollArts = new ArrayList<String>();

		trollArts.add("help");
		trollArts.add("tntplayer");
		trollArts.add("rotate");
		trollArts.add("randomtp");
		trollArts.add("specialsticks");
		trollArts.add("bowinv");
		trollArts.add("gef\u00e4ngnis");
		trollArts.add("vanish");
		trollArts.add("freeze");
		trollArts.add("tpall");
		trollArts.add("mlgplayer");
		trollArts.add("crash");
		trollArts.add("gm");
		trollArts.add("hackmessage");

		// Returning null past the first argument lets Bukkit fall back to suggesting online player
		// names, which fits the target name argument.
		if (args.length == 1) {
			return trollArts;
		}
		return null;
	}

}
