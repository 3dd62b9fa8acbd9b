package storage;

// Marks the home view that LauncherState holds as storageWidget.
public interface StorageWidget {
}
