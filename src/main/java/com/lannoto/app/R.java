package com.lannoto.app;

public final class R {}
