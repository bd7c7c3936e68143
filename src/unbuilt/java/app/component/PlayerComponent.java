/*
 * Combines playback, source and session listening into one component contract.
 */
package app.component;

import playback.PlaybackListener;

import source.SourceListener;

public interface PlayerComponent extends PlaybackListener, SourceListener, session.SessionListener
{
}
