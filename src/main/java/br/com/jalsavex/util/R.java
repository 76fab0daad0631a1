package br.com.jalsavex.util;

public final class R {
}
