package core;

// The type of DeviceStatus.activityStarter.
public interface ActivityStarter {
}
