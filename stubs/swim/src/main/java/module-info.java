// Stand-in for the agent platform.
module swim.structure {
  exports swim.api.agent;
  exports swim.codec;
  exports swim.concurrent;
  exports swim.structure;
  exports swim.util;
}
