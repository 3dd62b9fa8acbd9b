package shortcut;

// An app cell listed in LauncherState.shortcuts; ShortcutView is the one kind.
public interface ShortcutItem {
}
