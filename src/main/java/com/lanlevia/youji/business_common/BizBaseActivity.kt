/*
 * Open subclass of BaseActivity that adds no members of its own.
 */
package com.lanlevia.youji.business_common

import com.lanlevia.youji.common.BaseActivity

open class BizBaseActivity : BaseActivity()
