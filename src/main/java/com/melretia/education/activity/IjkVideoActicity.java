package com.melretia.education.activity;

/**
 * 视频播放页：占位，由播放页的改动替换
 */
public class IjkVideoActicity extends MyActivity {
}
