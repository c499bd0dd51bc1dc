/*
 * Events RoomManager reports to its single listener: decoded message values, invitations, room and
 * game progress, and busy and disconnect states. Each method is a one-way notification with no
 * return value.
 */
package com.brinolor.foosball.multiplayer;

import com.google.android.gms.games.multiplayer.Invitation;

public interface RoomListener {
	public void onSingleValue(int ival);
	public void onPairValues(int ival1, int ival2);
	public void onQuadValues(int ival1, int ival2, int ival3, int ival4);
	public void onSingleFlag(int ival);
	public void onDisconnected();
	public void onInvitationReceived(Invitation invitation);
	public void onBusy();
	public void onRoomCancelled();
	public void onGameAction();
	public void onLeaveRequested();
	public void onGameStarted();
	public void onRoomUpdated();
}
