/*
 * Open AppCompatActivity subclass that BizBaseActivity extends.
 */
package com.lanlevia.youji.common

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
