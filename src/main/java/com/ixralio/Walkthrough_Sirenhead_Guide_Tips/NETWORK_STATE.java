package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

public enum NETWORK_STATE {
    RUNNING, SUCCESS, FAILED
}
