package unnamed;

/** Stand-in for the Google ads timer pause/resume listener: the role. */
public interface PauseResumeListener {
    void onUpdate();

    void onFinish();
}
